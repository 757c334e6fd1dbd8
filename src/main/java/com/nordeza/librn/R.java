package com.nordeza.librn;

public final class R {
  private R() {}

  public static final class color {
    public static final int black=0x7f060027;

    public static final int white=0x7f0601a5;

    private color() {}
  }

  public static final class drawable {
    public static final int ic_launcher_background=0x7f080151;

    public static final int ic_launcher_foreground=0x7f080152;

    private drawable() {}
  }

  public static final class mipmap {
    public static final int ic_launcher=0x7f0f0037;

    public static final int ic_launcher_round=0x7f0f0038;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name=0x7f13001f;

    private string() {}
  }

  public static final class style {
    public static final int Base_Theme_Pen=0x7f14006c;

    public static final int Theme_Pen=0x7f14021f;

    private style() {}
  }
}
