package com.belvilix.flashlight.model;

import org.simpleframework.xml.Root;

/**
 * One MessageConfig element of ConfigFile. Nothing reads its fields, so none are mapped and the
 * element is read leniently.
 */
@Root(name = "MessageConfig", strict = false)
public class CultureObj {
}
