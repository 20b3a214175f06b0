/*
 * Pairs a frame image path with a flag for whether the frame is available.
 */
package com.jalvolio.fishaquariumphotoframes;

public class FrameModel {

	public String FramePath;
	public Boolean IsAvailable;

	public FrameModel(String FramePath, Boolean IsAvailable) {
		this.FramePath = FramePath;
		this.IsAvailable = IsAvailable;
	}
	
}
