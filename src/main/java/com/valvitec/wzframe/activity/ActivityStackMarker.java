/*
 * Declares an empty package-private class with no members.
 */
package com.valvitec.wzframe.activity;

class ActivityStackMarker {

}
