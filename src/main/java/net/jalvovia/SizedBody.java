package net.jalvovia;

/** A {@link ResponseBody} that expects the length beforehand. */
public final class SizedBody extends ResponseBody {
  public final long length;

  public final f.h source;

  public SizedBody(long length, f.h source) {
    // The length is stored as given and never checked against the source.
    this.length = length;
    this.source = source;
  }

  @Override
  public long contentLength() {
    return length;
  }

  @Override
  public f.h source() {
    return source;
  }
}
