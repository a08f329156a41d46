package com.evsanor.pressreader.android.core.catalog.books.model;

/** A purchase product of a book (v1/purchase/products?prn=): the token checkout takes and its price. */
public class BookPurchaseProduct {
    public String productToken;
    public String name;
    public float price;
    public String currency;
}
