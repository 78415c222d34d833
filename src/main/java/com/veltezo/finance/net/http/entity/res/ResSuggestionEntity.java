/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResSuggestionEntity {
}
