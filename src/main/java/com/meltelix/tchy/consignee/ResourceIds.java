/*
 * Holds fixed integer tables. Each int[] in StyleableAttrs is followed by constants that name
 * positions in it, counting from 0 in array order. The arrays and their constants must stay in
 * step: inserting, removing or reordering an element shifts each later position, and every
 * constant past that point would then select a different value. Nothing is computed at run time.
 */
package com.meltelix.tchy.consignee;

/**
 * Serves only as a namespace; all content is static.
 */
public final class ResourceIds {

    /**
     * Across all tables, the values run from 2130771968 to 2130772046 with no gaps. Each value
     * appears once, except 2130772007, which appears in both Panel and Switcher.
     */
    public static final class StyleableAttrs {

        /**
         * Three entries; ExtendedListView_scrollBarPanelOutAnimation = 2 selects the last one,
         * 2130771971.
         */
        public static final int[] ExtendedListView = new int[]{2130771969, 2130771970, 2130771971};

        public static final int ExtendedListView_scrollBarPanel = 0;
        public static final int ExtendedListView_scrollBarPanelInAnimation = 1;
        public static final int ExtendedListView_scrollBarPanelOutAnimation = 2;

        /**
         * Ten entries, so valid positions are 0 to 9; FlexibleRatingBar_strokeWidth = 9 selects
         * the final value, 2130772031.
         */
        public static final int[] FlexibleRatingBar = new int[]{2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031};

        public static final int FlexibleRatingBar_colorOutlineOn = 0;
        public static final int FlexibleRatingBar_colorOutlineOff = 1;
        public static final int FlexibleRatingBar_colorOutlinePressed = 2;
        public static final int FlexibleRatingBar_colorFillOn = 3;
        public static final int FlexibleRatingBar_colorFillOff = 4;
        public static final int FlexibleRatingBar_colorFillPressedOn = 5;
        public static final int FlexibleRatingBar_colorFillPressedOff = 6;
        public static final int FlexibleRatingBar_polygonVertices = 7;
        public static final int FlexibleRatingBar_polygonRotation = 8;
        public static final int FlexibleRatingBar_strokeWidth = 9;

        /**
         * Two entries: MyCheckBox_Text reads 2130772035 and MyCheckBox_Img reads 2130772036.
         */
        public static final int[] MyCheckBox = new int[]{2130772035, 2130772036};

        public static final int MyCheckBox_Text = 0;
        public static final int MyCheckBox_Img = 1;

        /**
         * Three ascending entries, read through the RText, RImg and RTextColor positions 0, 1 and
         * 2.
         */
        public static final int[] MyRadioButton = new int[]{2130772044, 2130772045, 2130772046};

        public static final int MyRadioButton_RText = 0;
        public static final int MyRadioButton_RImg = 1;
        public static final int MyRadioButton_RTextColor = 2;

        /**
         * Eight entries; its first value, 2130772007, is also Switcher's first, and both tables
         * name position 0 animationDuration.
         */
        public static final int[] Panel = new int[]{2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014};

        public static final int Panel_animationDuration = 0;
        public static final int Panel_position = 1;
        public static final int Panel_handle = 2;
        public static final int Panel_content = 3;
        public static final int Panel_linearFlying = 4;
        public static final int Panel_weight = 5;
        public static final int Panel_openedHandle = 6;
        public static final int Panel_closedHandle = 7;

        /**
         * The largest table, with eighteen entries, so its constants span 0 to 17;
         * Preference_summaryOff = 17 reads 2130771989.
         */
        public static final int[] Preference = new int[]{2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989};

        public static final int Preference_title = 0;
        public static final int Preference_enabled = 1;
        public static final int Preference_persistent = 2;
        public static final int Preference_titleCondensed = 3;
        public static final int Preference_alphabeticShortcut = 4;
        public static final int Preference_numericShortcut = 5;
        public static final int Preference_checkable = 6;
        public static final int Preference_selectable = 7;
        public static final int Preference_orderingFromXml = 8;
        public static final int Preference_key = 9;
        public static final int Preference_summary = 10;
        public static final int Preference_order = 11;
        public static final int Preference_widgetLayout = 12;
        public static final int Preference_dependency = 13;
        public static final int Preference_defaultValue = 14;
        public static final int Preference_shouldDisableView = 15;
        public static final int Preference_summaryOn = 16;
        public static final int Preference_summaryOff = 17;

        /**
         * Three consecutive entries, 2130772032 to 2130772034, in the order rippleColor,
         * alphaFactor, hover.
         */
        public static final int[] RippleView = new int[]{2130772032, 2130772033, 2130772034};

        public static final int RippleView_rippleColor = 0;
        public static final int RippleView_alphaFactor = 1;
        public static final int RippleView_hover = 2;

        /**
         * Two entries; borderRadius reads 2130771990 and type reads 2130771991.
         */
        public static final int[] RoundImageView = new int[]{2130771990, 2130771991};

        public static final int RoundImageView_borderRadius = 0;
        public static final int RoundImageView_type = 1;

        /**
         * A single entry, so 0 is the only valid position; its value, 2130771968, is the smallest
         * in the class.
         */
        public static final int[] RoundedCornersImage = new int[]{2130771968};

        public static final int RoundedCornersImage_cornerRadius = 0;

        /**
         * Six entries; SaundProgressBar_offset = 5 reads the last one, 2130772043.
         */
        public static final int[] SaundProgressBar = new int[]{2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043};

        public static final int SaundProgressBar_progressIndicator = 0;
        public static final int SaundProgressBar_textSizeProgressBar = 1;
        public static final int SaundProgressBar_textColorProgressBar = 2;
        public static final int SaundProgressBar_textStyle = 3;
        public static final int SaundProgressBar_textAlign = 4;
        public static final int SaundProgressBar_offset = 5;

        /**
         * A single entry, 2130772000, read at position 0.
         */
        public static final int[] SlidingMenu = new int[]{2130772000};

        public static final int SlidingMenu_rightPadding = 0;

        /**
         * Four consecutive entries, 2130772015 to 2130772018, in the order of the four constants
         * below.
         */
        public static final int[] SmoothButton = new int[]{2130772015, 2130772016, 2130772017, 2130772018};

        public static final int SmoothButton_transitionDrawable = 0;
        public static final int SmoothButton_transitionDrawableLength = 1;
        public static final int SmoothButton_transitionTextColorUp = 2;
        public static final int SmoothButton_transitionTextColorDown = 3;

        /**
         * Four entries, but not consecutive: position 0 repeats Panel's 2130772007, while
         * positions 1 to 3 hold 2130772019 to 2130772021. A position here therefore cannot be
         * found by subtracting a base value.
         */
        public static final int[] Switcher = new int[]{2130772007, 2130772019, 2130772020, 2130772021};

        public static final int Switcher_animationDuration = 0;
        public static final int Switcher_idleTimeout = 1;
        public static final int Switcher_decreaseButton = 2;
        public static final int Switcher_increaseButton = 3;

        /**
         * A single entry, 2130772037.
         */
        public static final int[] ValueCheckBox = new int[]{2130772037};

        public static final int ValueCheckBox_ValueText = 0;

        /**
         * Six entries; vpiUnderlinePageIndicatorStyle = 5 reads the last one, 2130772006.
         */
        public static final int[] ViewPagerIndicator = new int[]{2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006};

        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;

        /**
         * Eight entries; gridPasswordView_passwordType = 7 reads 2130771999, and textColor = 0
         * reads 2130771992.
         */
        public static final int[] gridPasswordView = new int[]{2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999};

        public static final int gridPasswordView_textColor = 0;
        public static final int gridPasswordView_textSize = 1;
        public static final int gridPasswordView_lineColor = 2;
        public static final int gridPasswordView_gridColor = 3;
        public static final int gridPasswordView_lineWidth = 4;
        public static final int gridPasswordView_passwordLength = 5;
        public static final int gridPasswordView_passwordTransformation = 6;
        public static final int gridPasswordView_passwordType = 7;

    }
}
