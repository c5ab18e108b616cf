package com.teldevik.model;

/**
 * Model setting item
 */

public class SettingItem
{
}
