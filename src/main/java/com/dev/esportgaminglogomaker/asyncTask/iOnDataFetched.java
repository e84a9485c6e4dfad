package com.dev.esportgaminglogomaker.asyncTask;

/**
 * Listener handed to a BaseTask for its fetched data; it has no members yet.
 */
public interface iOnDataFetched {
}
