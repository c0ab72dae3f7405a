/*
 * Exposes four attribute resource ids in one shared array.
 */
package ui.theme;

/** Attribute resource ids. */
public final class ThemeAttrs {
  public static final int[] attrIds =
      new int[] {
        2130968771,
        2130968772,
        2130968773,
        2130968774
      };
}
