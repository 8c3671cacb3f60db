/*
 * Extends the named source item with a level index given at construction and a LevelData reference
 * that stays null until setLevelData is called; both are plain mutable fields.
 */
package com.renbelor;

import com.renbelor.model.UVLevelSourceItem;

public class LevelItem extends UVLevelSourceItem
{
  private int levelIndex = 0;
  private LevelData levelData;

  public LevelItem(String name, SourceType sourceType, int levelIndex)
  {
    super(name, sourceType);
    this.levelIndex = levelIndex;
  }

  public int getLevelIndex()
  {
    return this.levelIndex;
  }

  public LevelData getLevelData()
  {
    return this.levelData;
  }

  public void setLevelIndex(int levelIndex)
  {
    this.levelIndex = levelIndex;
  }

  public void setLevelData(LevelData levelData)
  {
    this.levelData = levelData;
  }
}
