package us.renbenix.network.param;

/**
 * The request parameter hook (us.renbenix.a.b.Options, which GlobalConfig holds) under the name
 * that its implementations use.
 */
public interface Options extends us.renbenix.a.b.Options {
}
