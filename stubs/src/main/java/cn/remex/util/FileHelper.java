/* Stand-in for the in-house framework's file helper (cn.remex). */
package cn.remex.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FileHelper {
	/** Writes the content's text to the file in the charset, making its folders. */
	public static void saveFileContent(String path, Object content, String charset) {
		try {
			Path p = Paths.get(path);
			Files.createDirectories(p.getParent());
			Files.write(p, String.valueOf(content).getBytes(charset));
		} catch (IOException e) {
			throw new cn.remex.exception.NestedException(null, "保存文件" + path + "失败", e);
		}
	}
}
