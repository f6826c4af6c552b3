package com.example.todolist;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int google_logo = 2131230861;
        public static int logo = 2131230874;
        public static int edit = 2131230875;
        public static int delete = 2131230876;
        public static int users_icon = 2131230877;
        public static int group_add = 2131230878;

        private drawable() {
        }
    }

    public static final class color {
        public static int black = 2131099682;
        public static int ic_launcher_background = 2131099758;
        public static int purple_200 = 2131099781;
        public static int purple_500 = 2131099782;
        public static int purple_700 = 2131099783;
        public static int teal_200 = 2131099796;
        public static int teal_700 = 2131099797;
        public static int white = 2131099802;

        private color() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int import_animation = 2131689474;
        public static int loadinglistitems = 2131689475;
        public static int notasks_animation = 2131689476;
        public static int startinganimations = 2131689477;
        public static int startingapp = 2131689478;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131755038;
        public static int client_id = 2131755047;
        public static int default_web_client_id = 2131755073;
        public static int gcm_defaultSenderId = 2131755085;
        public static int google_api_key = 2131755092;
        public static int google_app_id = 2131755093;
        public static int google_crash_reporting_api_key = 2131755094;
        public static int google_storage_bucket = 2131755095;
        public static int project_id = 2131755162;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_AppCompat_SplashScreen = 2131820854;
        public static int Theme_ToDoList = 2131820859;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
        public static int tasks_widget_info = 2131951620;

        private xml() {
        }
    }
}
