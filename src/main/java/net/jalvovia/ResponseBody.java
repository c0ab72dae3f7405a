package net.jalvovia;

import java.io.Closeable;

/** A body whose source is closed when the body is closed. */
public abstract class ResponseBody implements Closeable {

  /** Returns the number of bytes in the body. */
  public abstract long contentLength();

  /** Returns the source of this body's content. */
  public abstract f.h source();

  @Override
  public void close() {
    // close() calls source() again, so source() must return the same source each time.
    e.e0.c_2.d(source());
  }
}
