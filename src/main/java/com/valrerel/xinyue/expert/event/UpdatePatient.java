/*
 * Empty class with no members; only its type can carry meaning.
 */
package com.valrerel.xinyue.expert.event;

public class UpdatePatient {
}
