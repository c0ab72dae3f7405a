/*
 * Immutable value that pairs an okhttp3 Address with the proxy and socket address used to connect.
 * The address and the socket address must be non-null; the proxy is not checked. Equality and
 * hashing use all three fields, while toString shows only the socket address.
 */
package net.jalvovia;

import java.net.InetSocketAddress;
import java.net.Proxy;

import javax.annotation.Nullable;

import okhttp3.Address;

/** An address together with the proxy and socket address used to reach it. */
public final class Route {
  public final Address address;
  public final Proxy proxy;
  public final InetSocketAddress socketAddress;

  public Route(Address address, Proxy proxy, InetSocketAddress socketAddress) {
    if (address == null) {
      throw new NullPointerException("address == null");
    }
    if (socketAddress == null) {
      throw new NullPointerException("inetSocketAddress == null");
    }
    this.address = address;
    this.proxy = proxy;
    this.socketAddress = socketAddress;
  }

  /**
   * A null proxy throws here only when sslSocketFactory() is non-null, because && short-circuits.
   */
  public boolean isHttpProxy() {
    // True only when address.sslSocketFactory() is non-null and the proxy type is HTTP.
    return address.sslSocketFactory() != null && proxy.type() == Proxy.Type.HTTP;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    // instanceof is false for null, so equals(null) returns false.
    if (obj instanceof Route) {
      Route other = (Route) obj;
      return other.address.equals(address)
          && other.proxy.equals(proxy)
          && other.socketAddress.equals(socketAddress);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Seeded with 17 and multiplied by 31 per field, using the same three fields as equals, so
    // equal routes hash alike.
    int result = 17;
    result = 31 * result + address.hashCode();
    result = 31 * result + proxy.hashCode();
    result = 31 * result + socketAddress.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "Route{" + socketAddress + "}";
  }
}
