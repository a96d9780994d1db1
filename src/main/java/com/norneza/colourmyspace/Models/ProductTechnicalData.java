package com.norneza.colourmyspace.Models;

import java.io.Serializable;

/**
 * One entry of a product's "technical_data" list. The app stores the list with its product but
 * reads none of its values.
 */
public class ProductTechnicalData implements Serializable {
}
