package com.tappx.sdk.android;

/**
 * Stand-in for the Tappx SDK's public ad request (outside code that no registry serves). The
 * bundled com.tappx.images code only passes it along, so it carries nothing.
 */
public class AdRequest {
}
