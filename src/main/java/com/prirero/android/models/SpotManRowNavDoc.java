package com.prirero.android.models;

import java.io.Serializable;

/**
 * A row of the spot man menu, as its nav doc describes it. Written with what the object mapper's
 * row deserializer needs; the menu's own members belong with the nav docs of part C.
 */
public class SpotManRowNavDoc extends com.prirero.android.models.navdoc.RowNavDoc implements Serializable {
}
