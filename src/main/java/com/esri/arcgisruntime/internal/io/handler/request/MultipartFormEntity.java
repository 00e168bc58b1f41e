package com.esri.arcgisruntime.internal.io.handler.request;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.hc.core5.http.Header;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.NameValuePair;

/**
 * This entity implements a multi-part form entity. Filenames and data must be provided.
 * We write data and parameters that provide metadata for the data in a multi-part form.
 */
public final class MultipartFormEntity implements HttpEntity {

  /**
   * This fixed boundary is shared by the Content-Type header and every delimiter, so all of them
   * must change together.
   */
  private static final String BOUNDARY = "boundary_AaB03x";
  private static final String PARAM_HDR_LINE = "Content-Disposition: form-data; name=\"%s\"\r\n";
  private static final String FILE_HDR_LINE = "Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"\r\n";
  private static final String CONTENT_TYPE_LINE = "Content-Type: %s\r\n";
  private static final byte[] DASHDASH = "--".getBytes();
  private static final byte[] CRLF = "\r\n".getBytes();
  private final List<FilePart> mFileParts = new ArrayList<FilePart>();
  private final List<NameValuePair> mParams;

  public MultipartFormEntity(final List<NameValuePair> params) {
    mParams = params;
  }

  @Override
  public void close() {
    // No-op
  }

  @Override
  public InputStream getContent() {
    throw new UnsupportedOperationException("This entity cannot be represented as an InputStream");
  }

  @Override
  public String getContentEncoding() {
    return null;
  }

  @Override
  public long getContentLength() {
    // A value of -1 means the length is unknown, which matches the chunked transfer declared
    // below.
    return -1;
  }

  @Override
  public String getContentType() {
    return "multipart/form-data; boundary=" + BOUNDARY;
  }

  @Override
  public boolean isChunked() {
    return true;
  }

  @Override
  public boolean isRepeatable() {
    // The content is held in memory, so writeTo can be called again, for example on a retry.
    return true;
  }

  @Override
  public boolean isStreaming() {
    return false;
  }

  @Override
  public void writeTo(final OutputStream out) throws IOException {
    // Write out parameters then uploads
    for (final NameValuePair param : mParams) {
      writeStartDelimiter(out);
      final String prefix = String.format(PARAM_HDR_LINE, param.getName());
      out.write(prefix.getBytes());
      out.write(CRLF);
      // The value is encoded with the platform default charset, and a null value throws a
      // NullPointerException.
      out.write(param.getValue().getBytes());
      out.write(CRLF);
    }

    for (final FilePart file : mFileParts) {
      writeStartDelimiter(out);
      final String prefix = String.format(FILE_HDR_LINE, file.getName(), file.getFilename());
      out.write(prefix.getBytes());
      // The Content-Type line is written only when a type was given; otherwise the part has none.
      if (file.getContentType() != null) {
        final String contType = String.format(CONTENT_TYPE_LINE, file.getContentType());
        out.write(contType.getBytes());
      }
      out.write(CRLF);
      out.write(file.getData());
      out.write(CRLF);
    }

    // The closing delimiter is the boundary with two dashes after it, and it is written even when
    // there are no parts.
    writeEndDelimiter(out);
    out.flush();
    // Closing the stream here ends the request body, so the caller must not write to it
    // afterwards.
    out.close();
  }

  @Override
  public org.apache.hc.core5.function.Supplier<List<? extends Header>> getTrailers() {
    return null;
  }

  @Override
  public Set<String> getTrailerNames() {
    return null;
  }

  /**
   * This is very simply packaging for the properties of a multi-part uploadable file.
   */
  private static final class FilePart {
    private final String mName;
    private final String mContentType;
    private final String mFilename;
    private final byte[] mData;

    public FilePart(final String name, final String contentType, final String filename, final byte[] data) {
      mName = name;
      mContentType = contentType;
      mFilename = filename;
      mData = data;
    }

    /**
     * @return the content type
     */
    public String getContentType() {
      return mContentType;
    }

    /**
     * @return the byte data for this upload
     */
    public byte[] getData() {
      return mData;
    }

    /**
     * @return file name
     */
    public String getFilename() {
      return mFilename;
    }

    /**
     * @return the name
     */
    public String getName() {
      return mName;
    }
  }


  /**
   * Adds a file to the collection of files that will be written when {@link #writeTo(java.io.OutputStream)} is called.
   *
   * @param name parameter name
   * @param contentType content type to be used in the header of the file
   * @param filename name of the file
   * @param data byte data
   */
  public void addFilePart(final String name, final String contentType, final String filename, final byte[] data) {
    // Files are written after all parameters, in the order they were added.
    mFileParts.add(new FilePart(name, contentType, filename, data));
  }

  private void writeStartDelimiter(final OutputStream out) throws IOException {
    out.write(DASHDASH);
    out.write(BOUNDARY.getBytes());
    out.write(CRLF);
  }

  private void writeEndDelimiter(final OutputStream out) throws IOException {
    out.write(DASHDASH);
    out.write(BOUNDARY.getBytes());
    out.write(DASHDASH);
    out.write(CRLF);
  }
}
