/*
 * Tests FileDownloader by fetching /files/data.bin from a LocalServer into a temporary file,
 * recording each progress callback as "soFar/total". Each test then requires the written file to
 * equal DATA byte for byte. One server serves ranges but returns at most 1000 bytes per reply with
 * status 206; the other ignores ranges and sends the whole body with status 200.
 */
package com.esri.arcgisruntime.internal.io.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.esri.arcgisruntime.internal.io.LocalServer;
import com.esri.arcgisruntime.internal.io.LocalServer.Reply;
import com.esri.arcgisruntime.internal.io.ServerResource;

public class FileDownloaderTest {
  /**
   * The 2500 bytes are filled from a Random seeded with 7, so the content is the same on every
   * run.
   */
  private static final byte[] DATA = new byte[2500];

  static {
    new Random(7).nextBytes(DATA);
  }

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private List<String> download(LocalServer server, File destination) throws Exception {
    // The listener is called during the async download while the test later reads the list;
    // CopyOnWriteArrayList lets both sides use it without extra locking.
    List<String> progress = new CopyOnWriteArrayList<>();
    FileDownloader downloader = new FileDownloader(null, new ServerResource(server.url("/"), null, null),
        server.url("/files/data.bin"), null, destination.getPath());
    downloader.setProgressListener((soFar, total) -> progress.add(soFar + "/" + total));
    // This waits at most 20 s; `get` rethrows any failure from the download.
    downloader.executeAsync().get(20, TimeUnit.SECONDS);
    assertArrayEquals(DATA, Files.readAllBytes(destination.toPath()));
    return progress;
  }

  @Test
  public void fileIsDownloadedInRangesWithProgress() throws Exception {
    try (LocalServer server = new LocalServer()) {
      // The server sends at most 1000 bytes of each range asked for.
      server.on("/files", request -> {
        // The start offset is taken from `bytes=start-end`; the requested end is ignored in favour
        // of the 1000-byte cap.
        int start = Integer.parseInt(request.headers.getFirst("Range").replaceAll("bytes=(\\d+)-\\d+", "$1"));
        int end = Math.min(start + 1000, DATA.length);
        return Reply.of(206, Arrays.copyOfRange(DATA, start, end), "Content-Type", "application/octet-stream",
            "Content-Range", "bytes " + start + "-" + (end - 1) + "/" + DATA.length);
      });

      List<String> progress = download(server, new File(folder.getRoot(), "out/data.bin"));

      // The 2500 bytes arrive in chunks of 0-999, 1000-1999 and 2000-2499, so progress reports
      // 1000, 2000, then 2500 of 2500.
      assertEquals(Arrays.asList("1000/2500", "2000/2500", "2500/2500"), progress);
      // The second range begins at 1000, right after the 1000 bytes the first reply returned.
      assertEquals("bytes=1000-10486759", server.seen.get(1).headers.getFirst("Range"));
    }
  }

  @Test
  public void wholeFileIsStreamedWhenRangesAreNotServed() throws Exception {
    try (LocalServer server = new LocalServer()) {
      server.on("/files", request -> Reply.of(200, DATA, "Content-Type", "text/plain"));

      List<String> progress = download(server, new File(folder.getRoot(), "data.bin"));

      assertEquals("2500/2500", progress.get(progress.size() - 1));
      // Two requests are expected in total for the unranged server.
      assertEquals(2, server.seen.size());
    }
  }
}
