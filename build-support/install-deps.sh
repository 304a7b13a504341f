#!/usr/bin/env bash
# System packages the build and its tests need (Debian 12): aapt and the framework resources for
# the resources step, unzip for the AARs, ffmpeg for the video stand-ins. CI runs this first.
set -euo pipefail
if command -v aapt >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ] \
   && command -v unzip >/dev/null && command -v ffmpeg >/dev/null; then
  exit 0
fi
SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
$SUDO apt-get update -q
DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -q aapt android-framework-res unzip ffmpeg
