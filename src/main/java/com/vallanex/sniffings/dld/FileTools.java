/*
 * Small file helpers: an MD5 hex digest of a file's contents, and writers that encode a string as
 * UTF-8 by default and either overwrite or append to a file.
 */
package com.vallanex.sniffings.dld;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.commons.codec.Charsets;
import org.apache.commons.codec.digest.DigestUtils;

public class FileTools {

    /**
     * 获取 MD5 码
     *
     * @param file 要获取 File
     * @return MD5 码
     * @throws IOException IOException
     */
    public static String getFileMD5(File file) throws IOException {
        // The stream is handed straight to DigestUtils.md5Hex, which reads it to the end and
        // returns 32 hex characters.
        InputStream inputStream = new FileInputStream(file);
        // 获取 MD5 码
        return DigestUtils.md5Hex(inputStream);
    }

    /**
     * 写内容到文件
     *
     * @param file    文件
     * @param content 内容
     */
    public static void writeToFile(File file, String content) {
        writeToFile(file, content, Charsets.UTF_8, false);
    }

    public static void writeToFile(File file, String content, boolean append) {
        writeToFile(file, content, Charsets.UTF_8, append);
    }

    /**
     * 写内容到文件
     *
     * @param file    文件
     * @param content 内容
     * @param charset 字符集
     */
    public static void writeToFile(File file, String content, Charset charset) {
        writeToFile(file, content, charset, false);
    }

    /**
     * Opening the stream with append=false truncates the file. IOExceptions are printed and not
     * passed to the caller, so a failed write cannot be detected from outside.
     */
    public static void writeToFile(File file, String content, Charset charset, boolean append) {
        try (
                OutputStream out = new FileOutputStream(file, append)
        ) {
            write(content, out, charset);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void write(String content, OutputStream outputStream, Charset charset) throws IOException {
        // Null content writes nothing, but a file opened in overwrite mode has already been
        // emptied.
        if (content != null) {
            outputStream.write(content.getBytes(charset));
        }
    }
}
