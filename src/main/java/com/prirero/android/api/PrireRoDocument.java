package com.prirero.android.api;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A document of the server's database, with its id and revision.
 */
public class PrireRoDocument implements Serializable {

	@JsonProperty("_id")
	public String id;

	@JsonProperty("_rev")
	public String revision;
}
