/*
 * Returns the length and source fixed at construction, unchanged; close, inherited from
 * ResponseBody, closes that same source.
 */
package net.jalvovia;

import okio.BufferedSource;

/** A {@link ResponseBody} that expects the length beforehand. */
public final class SizedBody extends ResponseBody {
  public final long length;

  public final BufferedSource source;

  public SizedBody(long length, BufferedSource source) {
    this.length = length;
    this.source = source;
  }

  @Override
  public long contentLength() {
    return length;
  }

  @Override
  public BufferedSource source() {
    return source;
  }
}
