package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for MagicIndicator 1.5 (not served here): the type of the optional sliding indicator.
 * The app's adapters return none; a View implementing it is laid over the titles.
 */
public interface IPagerIndicator {
}
