package zxm.android.car.company.cardispatch.dto;

/**查询自营车dto
 */
public class QueryOwnCarDto {
}
