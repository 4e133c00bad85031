/*
 * Names two dispatcher choices, DEFAULT and IO, with no other state.
 */
package com.velvetec.workmanager.datatypes;

public enum PoolDispatcher {
    DEFAULT,
    IO
}
