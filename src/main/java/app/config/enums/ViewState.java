package app.config.enums;

/**
 * MRAID view states.
 */
public enum ViewState
{
  LOADING,
  DEFAULT,
  EXPANDED,
  RESIZED,
  HIDDEN
}
