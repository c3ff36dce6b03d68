package cn.zenrevik.common.log.logger;

/**
 * Declares no members and carries no behaviour of its own.
 */
public class CatLogger$1 { }
