/*
 * Groups integer identifiers for colours, a drawable, dimensions, a view and a string into nested
 * holder classes. Each constant is static final but assigned in a static block instead of its
 * declaration, so it is not a compile-time constant: callers read it at run time rather than
 * copying the literal, and it cannot serve as a switch case label.
 */
package com.dalvivik.lib.qrcode;

public final class ResourceIds {

    public static final class Colors {
        public static final int viewfinder_border;
        public static final int viewfinder_laser;
        public static final int viewfinder_mask;
        static {
            viewfinder_border = 2131099928;
            viewfinder_laser = 2131099929;
            viewfinder_mask = 2131099930;
        }
    }

    public static final class Drawables {
        public static final int scan_line;
        static {
            scan_line = 2131231155;
        }
    }

    public static final class Dimens {
        public static final int viewfinder_border_length;
        public static final int viewfinder_border_width;

        static {
            viewfinder_border_length = 2131361807;
            viewfinder_border_width = 2131361808;
        }

    }

    public static final class Ids {
        public static final int finder_view;
        static {
            finder_view = 2131296522;
        }
    }


    public static final class Strings {
        public static final int app_name;
        static {
            app_name = 2131624042;
        }
    }

}
