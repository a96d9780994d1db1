/*
 * Declares an empty class with no fields, constructors or methods, so an instance carries no data.
 */
package com.norneza.colourmyspace.Models;

public class NornezaStoresModel {
}
