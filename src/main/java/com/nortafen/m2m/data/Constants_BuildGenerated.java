package com.nortafen.m2m.data;

/**
 * Base of the SDK constants; the build adds nothing here.
 */
public class Constants_BuildGenerated {
}
