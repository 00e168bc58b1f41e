// Stand-in for the map SDK (not served; README "Stand-ins"): answers a symbol's request for a local image: the bytes come
// from the converter, or without one from the file the request's URI names. It runs at once.
package com.esri.arcgisruntime.internal.symbology;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

import com.esri.arcgisruntime.internal.jni.CoreRequest;

final class ImageLoadTask {
  private final CoreRequest mRequest;
  private final ImageToRawByteConverter mConverter;

  ImageLoadTask(CoreRequest request, ImageToRawByteConverter converter) {
    mRequest = request;
    mConverter = converter;
  }

  void execute() {
    try {
      String url = mRequest.getUrl();
      byte[] bytes = mConverter != null ? mConverter.convert()
          : Files.readAllBytes(url.startsWith("file:") ? new File(URI.create(url)).toPath() : new File(url).toPath());
      mRequest.setResponse(bytes, "", 200, null);
    } catch (Exception e) {
      mRequest.setResponse(null, "", 0, e);
    }
  }
}
