package com.selbedex.font;

/**
 * <p/>
 * Describe a custom font IconSet.
 */
public interface IconSet {

  /**
   * The mapping of alias to char sequence in the font.
   */
  public CharSequence unicodeForKey(CharSequence key);

  /**
   * The path to the font file, ex: "fonts/font.ttf"
   */
  public CharSequence fontPath();

  /**
   * Return the character sequence for the given {@link R.styleable#BootstrapTextView}
   */
  public CharSequence iconCodeForAttrIndex(int attrIndex);

}
