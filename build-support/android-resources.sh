#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (after dependency:copy-dependencies put the .aar files
# into target/aar-files/{main,test}).
# 1. puts each unpacked AAR's classes.jar (+ libs/*.jar) onto the compile/test classpath
#    (extracted into target/classes, or target/test-classes for test-only AARs);
# 2. compiles app + library resources with Debian's aapt into target/resources.ap_ and
#    generates R.java for the app package and every library package;
# 3. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
BASEDIR=${1:?basedir}
T="$BASEDIR/target"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: run build-support/install-deps.sh (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/generated-test-resources/com/android/tools"

extract_classes() { # $1 = aar dir, $2 = destination classes dir
  local d=$1 dest=$2 j
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$dest"
  done
}

# Make an AAR's res/ digestible by aapt v1 + API-29 framework-res:
#  - drop resource dirs qualified for API > MAX_RES_API (e.g. values-v31 uses @android:color/system_*);
#  - rewrite aapt2-only syntax in values/*.xml (see fix-aar-res.pl).
MAX_RES_API=${MAX_RES_API:-29}
fix_aar_res() {
  local d=$1/res q v
  [ -d "$d" ] || return 0
  for q in "$d"/*-v[0-9]*; do
    [ -d "$q" ] || continue
    v=$(basename "$q" | sed -E 's/.*-v([0-9]+).*/\1/')
    if [ "$v" -gt "$MAX_RES_API" ]; then rm -rf "$q"; fi
  done
  find "$d" -path '*/values*' -name '*.xml' -exec perl "$BASEDIR/build-support/fix-aar-res.pl" {} +
}

# unpack each copied .aar into target/aars/<name>/ (classes.jar, libs/, res/, AndroidManifest.xml)
unpack_aars() { # $1 = dir with .aar files, $2 = output root
  local a n
  mkdir -p "$2"
  for n in "$2"/*/; do  # drop unpacked AARs that are no longer dependencies
    [ -d "$n" ] && [ ! -f "$1/$(basename "$n").aar" ] && rm -rf "$n"
  done
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    n=$(basename "$a" .aar)
    if [ ! -f "$2/$n/.done" ]; then
      rm -rf "$2/$n"; mkdir -p "$2/$n"
      unzip -qo "$a" -d "$2/$n" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true
      fix_aar_res "$2/$n"
      touch "$2/$n/.done"
    fi
  done
}
unpack_aars "$T/aar-files/main" "$T/aars"
unpack_aars "$T/aar-files/test" "$T/test-aars"

RES_ARGS=(-S "$BASEDIR/src/main/res")
# the app's other packages whose code imports an R of their own
PKGS=(com.vallanex.sniffings com.vallanex.sniffing)
# stand-ins (stubs/java) that read attributes of their own
PKGS+=(com.jaygoo.widget)
if [ -d "$T/aars" ]; then
  # deterministic order; first -S wins on duplicates (app res always first)
  for d in $(ls -d "$T"/aars/*/ | sort); do
    d=${d%/}
    extract_classes "$d" "$T/classes"
    [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
    # an R class is needed for every library whose code may reference R (it has res/ or a non-empty R.txt)
    if [ -f "$d/AndroidManifest.xml" ] && { [ -d "$d/res" ] || [ -s "$d/R.txt" ]; }; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && PKGS+=("$p")
    fi
  done
fi
if [ -d "$T/test-aars" ]; then
  for d in "$T"/test-aars/*/; do extract_classes "${d%/}" "$T/test-classes"; done
fi

# aapt v1 rejects forward references (@id/x before any @+id/x), which aapt2 accepts (material 1.4
# layouts): declare every @id/ referenced by library resources in a lowest-priority res dir.
IDS="$T/aar-ids/res/values"; mkdir -p "$IDS"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  if [ -d "$T/aars" ]; then
    grep -rhoE '@id/[A-Za-z0-9_.:]+' "$T"/aars/*/res 2>/dev/null | grep -v ':' | sort -u \
      | sed -E 's#@id/(.*)#  <item type="id" name="\1"/>#' || true
  fi
  echo '</resources>'; } > "$IDS/aar_ids.xml"
RES_ARGS+=(-S "$T/aar-ids/res")

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" \
  $( [ -d "$BASEDIR/src/main/assets" ] && echo -A "$BASEDIR/src/main/assets" ) \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/r" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$T/resources.ap_"

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASEDIR/src/main/AndroidManifest.xml" | head -1)
cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_merged_resources=$BASEDIR/src/main/res
android_merged_assets=$BASEDIR/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-resources: $(ls "$T/aars" | wc -l) AARs, R for $APP_PKG + $(echo "$EXTRA" | tr ':' ' ' | wc -w) library packages"
