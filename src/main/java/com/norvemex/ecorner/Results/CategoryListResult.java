package com.norvemex.ecorner.Results;

/**
 * category_list.php answer. No screen reads it.
 */
public class CategoryListResult {
}
