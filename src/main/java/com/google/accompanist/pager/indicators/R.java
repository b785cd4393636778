package com.google.accompanist.pager.indicators;

public final class R {
  public static final class color {
    private color() {
    }

    public static final int vector_tint_color = 0x7f0601ac;
    public static final int vector_tint_theme_color = 0x7f0601ad;
  }

  public static final class id {
    private id() {
    }

    public static final int accessibility_custom_action_0 = 0x7f0b0010;
    public static final int accessibility_custom_action_1 = 0x7f0b0011;
    public static final int accessibility_custom_action_10 = 0x7f0b0012;
    public static final int accessibility_custom_action_11 = 0x7f0b0013;
    public static final int accessibility_custom_action_12 = 0x7f0b0014;
    public static final int accessibility_custom_action_13 = 0x7f0b0015;
    public static final int accessibility_custom_action_14 = 0x7f0b0016;
    public static final int accessibility_custom_action_15 = 0x7f0b0017;
    public static final int accessibility_custom_action_16 = 0x7f0b0018;
    public static final int accessibility_custom_action_17 = 0x7f0b0019;
    public static final int accessibility_custom_action_18 = 0x7f0b001a;
    public static final int accessibility_custom_action_19 = 0x7f0b001b;
    public static final int accessibility_custom_action_2 = 0x7f0b001c;
    public static final int accessibility_custom_action_20 = 0x7f0b001d;
    public static final int accessibility_custom_action_21 = 0x7f0b001e;
    public static final int accessibility_custom_action_22 = 0x7f0b001f;
    public static final int accessibility_custom_action_23 = 0x7f0b0020;
    public static final int accessibility_custom_action_24 = 0x7f0b0021;
    public static final int accessibility_custom_action_25 = 0x7f0b0022;
    public static final int accessibility_custom_action_26 = 0x7f0b0023;
    public static final int accessibility_custom_action_27 = 0x7f0b0024;
    public static final int accessibility_custom_action_28 = 0x7f0b0025;
    public static final int accessibility_custom_action_29 = 0x7f0b0026;
    public static final int accessibility_custom_action_3 = 0x7f0b0027;
    public static final int accessibility_custom_action_30 = 0x7f0b0028;
    public static final int accessibility_custom_action_31 = 0x7f0b0029;
    public static final int accessibility_custom_action_4 = 0x7f0b002a;
    public static final int accessibility_custom_action_5 = 0x7f0b002b;
    public static final int accessibility_custom_action_6 = 0x7f0b002c;
    public static final int accessibility_custom_action_7 = 0x7f0b002d;
    public static final int accessibility_custom_action_8 = 0x7f0b002e;
    public static final int accessibility_custom_action_9 = 0x7f0b002f;
    public static final int androidx_compose_ui_view_composition_context = 0x7f0b0066;
    public static final int compose_view_saveable_id_tag = 0x7f0b0129;
    public static final int consume_window_insets_tag = 0x7f0b012d;
    public static final int hide_in_inspector_tag = 0x7f0b027b;
    public static final int inspection_slot_table_set = 0x7f0b02a4;
    public static final int wrapped_composition_tag = 0x7f0b0795;
  }

  public static final class string {
    private string() {
    }

    public static final int close_drawer = 0x7f14002d;
    public static final int close_sheet = 0x7f14002e;
    public static final int default_error_message = 0x7f14004f;
    public static final int default_popup_window_title = 0x7f140051;
    public static final int dropdown_menu = 0x7f140057;
    public static final int in_progress = 0x7f1400aa;
    public static final int indeterminate = 0x7f1400ab;
    public static final int navigation_menu = 0x7f140105;
    public static final int not_selected = 0x7f14010a;
    public static final int off = 0x7f14010b;
    public static final int on = 0x7f14010d;
    public static final int range_end = 0x7f140291;
    public static final int range_start = 0x7f140292;
    public static final int selected = 0x7f14029b;
    public static final int tab = 0x7f1402a5;
    public static final int template_percent = 0x7f1402a7;
  }

  public static final class style {
    private style() {
    }

    public static final int DialogWindowTheme = 0x7f1500f8;
    public static final int FloatingDialogTheme = 0x7f15011a;
    public static final int FloatingDialogWindowTheme = 0x7f15011b;
  }
}
