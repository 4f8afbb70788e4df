package com.selbedex.font;

import com.selbedex.utils.BootstrapText;

/**
 * <p/>
 * Common base interface for bootstrap components
 */
public interface BootstrapTextView {

  /**
   * Implemented by text views that can hold either a BootstrapText value or markdown text to be
   * turned into one.
   */
  BootstrapText getBootstrapText();

  void setMarkdownText(String markdownText);

  void setBootstrapText(BootstrapText bootstrapText);

}
