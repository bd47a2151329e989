/* Stand-in for the in-app billing library, which cannot run here: billing answers unpaid and owns nothing. */
package com.apppurchased;

public class TransactionDetails {
}
