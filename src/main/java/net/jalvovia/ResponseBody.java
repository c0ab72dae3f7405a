package net.jalvovia;

import java.io.Closeable;

import okhttp3.internal.Util;
import okio.BufferedSource;

/** A body whose source is closed when the body is closed. */
public abstract class ResponseBody implements Closeable {

  /** Returns the number of bytes in the body. */
  public abstract long contentLength();

  /** Returns the source of this body's content. */
  public abstract BufferedSource source();

  @Override
  public void close() {
    // close() calls source() again, so source() must return the same source each time.
    Util.closeQuietly(source());
  }
}
