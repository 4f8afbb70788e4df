package androidx.test.core;

public final class R {
  private R() {}

  public static final class style {
    private style() {}

    public static int WhiteBackgroundDialogTheme = 0x7f1101b5;

    public static int WhiteBackgroundTheme = 0x7f1101b6;
  }
}
