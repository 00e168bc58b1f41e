// Stand-in for the map SDK (not served; README "Stand-ins"): the file helpers of the SDK (read, open for writing, temp folder, move; parent
// folders are made).
package com.esri.arcgisruntime.internal.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileUtils {
  private FileUtils() {
  }

  public static FileOutputStream openOutputStream(File file) throws IOException {
    makeParent(file);
    return new FileOutputStream(file);
  }

  private static void makeParent(File file) throws IOException {
    File parent = file.getParentFile();
    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
      throw new IOException("Cannot create directory " + parent);
    }
  }

  public static byte[] readFile(File file) throws IOException {
    return Files.readAllBytes(file.toPath());
  }

  public static String getTempDirPath() {
    return System.getProperty("java.io.tmpdir");
  }

  public static void moveFile(File source, File destination) throws IOException {
    makeParent(destination);
    Files.move(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
  }
}
