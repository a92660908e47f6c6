/*
 * Wraps a city name; CityManager builds a new one on each read.
 */
package com.lanvafen.v8launcher.data;

public class CityInfo {
	public String name;

	public CityInfo(String name) {
		this.name = name;
	}
}
