package kr.fenbelix.dontcrymybaby.database;

/**
 * Request codes read by QueryGenerator.createQuery. The hundreds digit groups the action: 1
 * create, 1xx check, 2xx init, 3xx insert, 4xx update, 5xx read, 6xx delete, 7xx drop. The codes
 * must stay distinct compile-time constants, because they are used as switch case labels.
 * createLullabyAudioFile and checkTableLullabyAudioFile have no case there, so they add no query.
 */
public class RequestTypeDb
{

	/**
	 * 자장가 파일정보 테이블 생성
	 */
	public static final int createLullabyAudioFile = 1;

	/**
	 * 자장가 파일정보 테이블 존재 체크
	 */
	public static final int checkTableLullabyAudioFile = 101;

	/**
	 * 자장가 오디오 파일정보 테이블 초기화
	 */
	public static final int initTableLullabyAudioFile = 201;

	/**
	 * 태교 오디오 파일정보 테이블 초기화
	 */
	public static final int initTableEffectAudioFile = 202;

	/**
	 * 자장가 파일정보 삽입
	 */
	public static final int insertLullabyAudioFile = 301;

	/**
	 * 자장가 태교 동화 목록 삽입
	 */
	public static final int insertEffectAudioFile = 302;

	/**
	 * 이미지 삽입
	 */
	public static final int insertImageFile = 303;

	/**
	 * 자장가 파일상태 업데이트
	 */
	public static final int updateLullabyAudioFile = 401;

	/**
	 * 자장가 리스트 순서 업데이트
	 */
	public static final int updateLullabyOrderAllList = 402;

	/**
	 * 자장가 선곡순서 업데이트
	 */
	public static final int updateLullabySelectOrderAllList = 403;

	/**
	 * 자장가 타이틀 업데이트
	 */
	public static final int updateLullabyAudioTitle = 404;

	/**
	 * 이펙트 사운드 리스트 순서 업데이트
	 */
	public static final int updateEffectOrderAllList = 405;

	/**
	 * 이미지 순서 업데이트
	 */
	public static final int updateImageOrderAllList = 406;

	/**
	 * 태교 및 음원 업데이트
	 */
	public static final int updateEffectAudioPath = 407;

	/**
	 * 자장가 파일정보 읽어오기
	 */
	public static final int readLullabyAudioFile = 501;

	/**
	 * 자장가 리스트 순서에 따라 자장가 파일정보 읽어오기
	 */
	public static final int readLullabyAudioFileSortOrderIndex = 502;

	/**
	 * DB에 default로 추가 되어 있는 자장가 파일정보 읽어오기
	 */
	public static final int readLullabyDefaultAudioFile = 503;

	/**
	 * 선곡순으로 자장가 파일정보 읽어오기
	 */
	public static final int readLullabyMusicSortSelectIndex = 504;

	/**
	 * 태교 파일정보 읽어오기
	 */
	public static final int readEffectAudioFile = 505;

	/**
	 * 태교 리스트 순서 대로 파일정보 읽어오기
	 */
	public static final int readEffectAudioFileSortOrderIndex = 506;

	/**
	 * 녹음 파일 정보 읽어오기
	 */
	public static final int readEffectAudioRecord = 507;

	/**
	 * 이미지 파일 정보 읽어오기
	 */
	public static final int readImageFile = 508;

	/**
	 * 자장가 파일정보 삭제
	 */
	public static final int deleteLullabyAudioFile = 601;

	/**
	 * 특교 파일정보 삭제
	 */
	public static final int deleteEffectAudioFile = 602;

	/**
	 * 이미지 파일정보 삭제
	 */
	public static final int deleteImageFile = 603;

	/**
	 * 테이블 삭제
	 */
	public static final int dropTableAudioFile = 701;

}
