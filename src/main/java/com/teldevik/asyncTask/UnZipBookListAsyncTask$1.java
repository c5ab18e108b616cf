/*
 * An empty TypeToken subclass that keeps the generic type ArrayList<OrderItem> at runtime for Gson
 * deserialization.
 */
package com.teldevik.asyncTask;

import com.teldevik.model.OrderItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class UnZipBookListAsyncTask$1 extends TypeToken<ArrayList<OrderItem>> {}
