package com.dev.esportgaminglogomaker.asyncTask;

import java.util.concurrent.Callable;

/**
 * Base of background tasks: a Callable whose call() a subclass fills with the work.
 */
public abstract class BaseTask implements Callable<Object> {
}
