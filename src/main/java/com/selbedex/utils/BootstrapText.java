package com.selbedex.utils;

/** The text type that BootstrapTextView names. */
public class BootstrapText {
}
