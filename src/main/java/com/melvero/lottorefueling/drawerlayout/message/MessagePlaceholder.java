/*
 * Empty package-private class with no fields or methods.
 */
package com.melvero.lottorefueling.drawerlayout.message;

class MessagePlaceholder {
}
