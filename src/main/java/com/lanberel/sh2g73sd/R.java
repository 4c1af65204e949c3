package com.lanberel.sh2g73sd;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131034145;
        public static int purple_200 = 2131034840;
        public static int purple_500 = 2131034841;
        public static int purple_700 = 2131034842;
        public static int teal_200 = 2131034856;
        public static int teal_700 = 2131034857;
        public static int white = 2131034860;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int app_logo = 2131165303;
        public static int close = 2131165314;
        public static int ic_arrow_left_ffffff_24dp = 2131165321;
        public static int ic_settings_black_24dp = 2131165333;
        public static int ic_view_black_24dp = 2131165334;
        public static int ic_vr_black_24dp = 2131165335;
        public static int rect_ffffff_10dp = 2131165408;
        public static int splash = 2131165409;

        private drawable() {
        }
    }

    public static final class id {
        public static int back = 2131230815;
        public static int close = 2131230848;
        public static int container = 2131230854;
        public static int iv_img = 2131230959;
        public static int mobile_navigation = 2131231011;
        public static int nav_host_fragment_activity_main = 2131231044;
        public static int nav_view = 2131231046;
        public static int navigation_settings = 2131231054;
        public static int navigation_view = 2131231055;
        public static int navigation_vr = 2131231056;
        public static int recycler_view = 2131231109;
        public static int title = 2131231213;
        public static int tv_agree = 2131231228;
        public static int tv_content = 2131231229;
        public static int tv_disagree = 2131231230;
        public static int tv_email = 2131231231;
        public static int tv_feedback = 2131231232;
        public static int tv_name = 2131231233;
        public static int tv_privacy_policy = 2131231234;
        public static int tv_record = 2131231235;
        public static int tv_title = 2131231236;
        public static int tv_user_agreement = 2131231237;
        public static int tv_user_statement_tip = 2131231238;
        public static int tv_version = 2131231239;
        public static int web_view_container = 2131231259;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int activity_privacy_policy = 2131427357;
        public static int activity_splash = 2131427358;
        public static int activity_view = 2131427359;
        public static int activity_vr = 2131427360;
        public static int activity_web_view = 2131427361;
        public static int dialog_feedback = 2131427381;
        public static int dialog_privacy_policy = 2131427382;
        public static int fragment_settings = 2131427383;
        public static int fragment_view = 2131427384;
        public static int fragment_vr = 2131427385;
        public static int recycler_item_data = 2131427443;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131558400;

        private menu() {
        }
    }

    public static final class navigation {
        public static int mobile_navigation = 2131623936;

        private navigation() {
        }
    }

    public static final class string {
        public static int agreement_1 = 2131755062;
        public static int agreement_2 = 2131755063;
        public static int app_name = 2131755065;
        public static int privacy_policy_1 = 2131755206;
        public static int privacy_policy_2 = 2131755207;

        private string() {
        }
    }

    public static final class style {
        public static int AlertDialog = 2131820545;
        public static int Theme_Sport = 2131821171;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
        public static int network_config = 2131951619;

        private xml() {
        }
    }
}
