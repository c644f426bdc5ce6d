package dallelin.multistorage.common.tileentity;

/**
 * A storage block entity that can be upgraded in place (IStorageLevel.setStorageLevel).
 */
public interface IStorageBase extends ITexturedTile
{
}
