package com.zaldavia.grib.parsers;

import com.zaldavia.grib.sections.BinaryData;
import com.zaldavia.grib.sections.GridDescription;
import com.zaldavia.grib.sections.ProductDefinition;

/**
 * Unpacks fixed width values into a grid of exactly 149 by 253 points; the bit cursor is instance
 * state, so one decoder must not decode two sections at once.
 */
public class BitDecoder {

	private static final int[] MASKS = { 0, 1, 3, 7, 15, 31, 63, 127, 255 };
	private static final int[] MULTIPLIERS = { 0, 2, 4, 8, 16, 32, 64, 128, 256 };
	
	private static final int NX = 149;
	private static final int NY = 253;

	private int sbyte; // bit stream으로 처음 읽는 블록
	private int sbit; // 처음 읽기 시작하는 비트 위치

	public double[][] decode(ProductDefinition productDefinition, GridDescription gridDescription, BinaryData binaryData) {

		// Input Data 검증 : Grid의 NX, NY가 기대값과 동일한지 확인
		if(!(NX == gridDescription.getNx() && NY == gridDescription.getNy())) {
			throw new IllegalArgumentException("Grid Number is not correct!");
		}

		// Each value is (packed * 2^E + reference) / 10^D.
		double scaleD = Math.pow(10.0, productDefinition.getScaleD());
		double scaleE = Math.pow(2.0, binaryData.getScaleE());
		double refV = binaryData.getMinimum();
		sbyte = 0;
		sbit = 8;
		int n = 0;

		double[][] valuesOfGrid = new double[NY][NX];

		int length = binaryData.getData().length;

		// Stops when the bits left, less the unused bits at the end, cannot hold another value, or
		// after NX * NY values, whichever comes first; unfilled points stay 0.0. A width of zero
		// needs no bits, so every point gets the reference value.
		while (binaryData.getNumBits() == 0 || (length - sbyte - 1) * 8 + sbit - binaryData.getUnusedBits() >= binaryData.getNumBits()) {
			int value = decodeBit(binaryData); 
			// Values fill rows of NX points, so point n lands in row n / NX, column n % NX.
			int j = n / NX;
			int i = n % NX;
			valuesOfGrid[j][i] = (value * scaleE + refV) / scaleD;

			n++;

			if (n >= (NX * NY)) {
				break;
			}
		}

		return valuesOfGrid;
	}

	/**
	 * Reads the next width bits, most significant first, across octet boundaries; sbit counts bits
	 * still unread in the current octet, 8 meaning none consumed.
	 */
	private int decodeBit(BinaryData binaryData) {

		int value = 0;
		int width = binaryData.getNumBits();
		
		int bmask;
		int iadd;
		
		if (!(sbyte < 0 || sbit < 1 || sbit > 8 || width < 0)) {

			if(width == 0) {
				// A width of zero means every point equals the reference value.
				return 0;
			}

			while(width > 0) {
				bmask = binaryData.getData()[sbyte] & MASKS[sbit]; // 현재상태의 비트연산
				iadd = sbit - width;
				// The value needs all remaining bits of this octet, so they are appended and the
				// cursor moves to the next octet.
				if(iadd <= 0) {
					iadd = sbit;
					value = value * MULTIPLIERS[iadd];
					value = value + bmask;
					width = width - iadd;
					sbyte = sbyte + 1; // 블록 이동
					sbit = 8;
					continue;
				}
				// Only part of this octet is needed: the low iadd bits are shifted off and left
				// for the next value.
				bmask = bmask >> iadd;
				value = value * MULTIPLIERS[width];
				value = value + bmask;
				sbit = sbit - width; // width 만큼의 비트 추출
				width = 0;
			}

			return value;
			
		} else {
			return -99999;
		}
	}

}
