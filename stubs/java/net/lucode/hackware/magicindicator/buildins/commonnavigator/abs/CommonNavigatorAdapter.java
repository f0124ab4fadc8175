package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/** Stand-in for MagicIndicator 1.5 (not served here): supplies the navigator's titles and indicator. */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
