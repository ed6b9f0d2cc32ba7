package app.handler;

import providers.ServiceProvider;

/**
 * The service provider the app provides itself.
 */
public final class DefaultServiceProvider implements ServiceProvider {
}
